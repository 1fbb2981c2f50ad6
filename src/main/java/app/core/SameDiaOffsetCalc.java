package app.core;

import com.fenrebex.pipeline.R;

/**
 * 同径非等距: pipes of one size, each spaced on its own from the pipe before; up to five pipes.
 */
public class SameDiaOffsetCalc extends SameDiaCalc {

    public SameDiaOffsetCalc() {
        super(R.drawable.same_dia_offset_photo, "管径", "弯曲半径", "角度", "间距1", "间距2", "间距3", "间距4");
    }

    @Override
    public boolean readPipes() {
        return readListedPipes(3, new int[][]{{1, 2, 0}, {1, 2, 4}, {1, 2, 5}, {1, 2, 6}, {1, 2, 7}});
    }
}
