package app.core;

import com.fenrebex.pipeline.R;

/**
 * 异径等距: pipes of their own size and bend radius at one spacing; up to four pipes.
 */
public class DiffDiaCalc extends SameDiaCalc {

    public DiffDiaCalc() {
        super(R.drawable.diff_dia_photo, "角度", "管道间距", "管径1", "弯曲半径1", "管径2", "弯曲半径2", "管径3", "弯曲半径3", "管径4", "弯曲半径4");
    }

    @Override
    public boolean readPipes() {
        return readListedPipes(1, new int[][]{{3, 4, 0}, {5, 6, 2}, {7, 8, 2}, {9, 10, 2}});
    }
}
