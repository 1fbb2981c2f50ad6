package app.core;

import com.fenrebex.pipeline.R;

/**
 * 异径非等距: pipes of their own size and bend radius, each spaced on its own; up to three pipes.
 */
public class DiffDiaOffsetCalc extends SameDiaCalc {

    public DiffDiaOffsetCalc() {
        super(R.drawable.diff_dia_offset_photo, "角度", "管径1", "弯曲半径1", "间距1", "管径2", "弯曲半径2", "间距2", "管径3", "弯曲半径3");
    }

    @Override
    public boolean readPipes() {
        return readListedPipes(1, new int[][]{{2, 3, 0}, {5, 6, 4}, {8, 9, 7}});
    }
}
