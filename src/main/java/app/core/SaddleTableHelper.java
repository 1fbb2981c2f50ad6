/*
 * Sets a SaddleBean's draw-end coordinates, table header and table rows from the given lists, in
 * that order, and sets nothing else.
 */
package app.core;

import com.fenrebex.pipeline.bean.SaddleBean;

import java.util.LinkedList;

public final class SaddleTableHelper {
    public static void fillTable(SaddleBean bean, LinkedList drawEndX, LinkedList drawEndY, LinkedList tableHead, LinkedList tableData) {
        bean.setDrawEndX(drawEndX);
        bean.setDrawEndY(drawEndY);
        bean.setTableHead(tableHead);
        bean.setTableData(tableData);
    }
}
