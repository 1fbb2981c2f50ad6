/*
 * Holds three mutable ints that compare and hash by value, so equal triples match as keys in
 * hash-based collections.
 */
package app.core;

public class IntTriple {
    public int first;
    public int second;
    public int third;

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true; // 同じオブジェクトへの参照

        // Requires the exact same class, so a subclass instance never equals an IntTriple even
        // with the same three values.
        if (o == null || getClass() != o.getClass()) return false;

        IntTriple intTriple = (IntTriple) o;

        // 各要素を比較
        if (first != intTriple.first) return false;
        if (second != intTriple.second) return false;
        if (third != intTriple.third) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Computes (first*31 + second)*31 + third; for (1, 2, 3) that is 33*31 + 3 = 1026, with
        // overflow wrapping silently.
        int result = first;

        result = 31 * result + second;
        result = 31 * result + third;
        return result;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    public int getThird() {
        return third;
    }

    /**
     * Changing a field changes the hash, so a triple already stored in a hash set or map stops
     * being found.
     */
    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
