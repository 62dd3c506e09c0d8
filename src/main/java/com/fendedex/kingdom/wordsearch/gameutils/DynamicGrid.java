/*
 * Builds a rows-by-columns letter grid out of nested LinearLayouts at run time: a vertical root
 * holds one horizontal row per row index, and each row is filled with equal-weight text cells.
 * Every view gets a string tag from the static tag helpers, so a view can be found by tag from its
 * row and column alone. Text size and the border width both step down by total cell count in three
 * bands. setGridBorder writes its result into a static field of GridData rather than returning it.
 */
package com.fendedex.kingdom.wordsearch.gameutils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.CustomViews.FontRegularTextView;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;

public class  DynamicGrid {
    private int rows = 0;
    private int columns = 0;
    /**
     * Cell-count thresholds: 80 or fewer cells (e.g. 8x10) is small, up to 130 (e.g. 10x13) is
     * medium, and anything above is large.
     */
    private static int SMALL_MAX_GRID_SIZE = 80;
    private static int MEDIUM_MAX_GRID_SIZE = 130;

    public DynamicGrid (int row, int column) {
        rows = row;
        columns = column;
    }

    public View createGrid(Context c) {
        ViewGroup.LayoutParams lp;
        LinearLayout main;
        // Returns null rather than building views without a context.
        if(c == null)
            return null;
        //main container
        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Computed once per grid, so every cell shares the same pixel size.
        int textSize = getTextSizeInPx(c);


        //RowParams
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,0,1);

        //ColumnParams
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT
                ,1);

        main = new LinearLayout(c);
        main.setTag(getRootTag());
        main.setLayoutParams(lp);
        main.setOrientation(LinearLayout.VERTICAL);

        LinearLayout row;//row container
        FontRegularTextView col;//Each column
        // With zero rows or columns, the root comes back empty.
        for(int i=0;i<rows;i++){//loop rows wise
            //creating row
            row = new LinearLayout(c);
            row.setTag(getRowTag(i));
            // Height 0 with weight 1 gives every row an equal share of the root's height; the same
            // params object is reused for all rows.
            row.setLayoutParams(rlp);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for(int j =0;j< columns ;j++) {
                //creating column
                col = new FontRegularTextView(c);
                col.setTag(getColumnTag(i, j));
                // Width 0 with weight 1 splits each row evenly across its columns.
                col.setLayoutParams(clp);
                col.setGravity(android.view.Gravity.CENTER);
                setTextStyle(c, col);
                col.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                row.addView(col);
            }
            main.addView(row);
        }
        return main;
    }

    public void setGridBorder(Context context) {
        if (context != null) {
            int gridCellCount = rows*columns;
            // Example: a 9x9 grid has 81 cells, which is above 80 but within 130, so it gets the
            // medium border. Without a context, the border size is left unchanged.
            if(gridCellCount <= SMALL_MAX_GRID_SIZE) {
                GridData.BORDER_SIZE = context.getResources().getDimensionPixelSize(R.dimen.border_grid_1);
            } else if(gridCellCount <= MEDIUM_MAX_GRID_SIZE) {
                GridData.BORDER_SIZE = context.getResources().getDimensionPixelSize(R.dimen.border_grid_2);
            } else { //Large grid
                GridData.BORDER_SIZE = context.getResources().getDimensionPixelSize(R.dimen.border_grid_3);
            }
        }
    }

    private int getTextSizeInPx(Context context) {
        int gridCellCount = rows*columns;
        float textSize;
        int resourceId;
        if(gridCellCount <= SMALL_MAX_GRID_SIZE) {
            resourceId = R.dimen.grid_1_text_size;
        } else if(gridCellCount <= MEDIUM_MAX_GRID_SIZE) {
            resourceId = R.dimen.grid_2_text_size;
        } else { //Large grid
            resourceId = R.dimen.grid_3_text_size;
        }
        if (context != null) {
            textSize = context.getResources().getDimension(resourceId);
        } else {
            // Falls back to 12 when there is no context; that value still goes through the two
            // conversions below, which then receive the null context.
            textSize = 12;
        }
        // Passes the dimension through CommonUtil.getSizeInDp and then dpToPx, truncating the
        // result to whole pixels for setTextSize in pixel units.
        textSize = CommonUtil.getSizeInDp(context,textSize);
        int textSizeInPx = (int) CommonUtil.dpToPx(context,textSize);
        return textSizeInPx;
    }

    private void setTextStyle(Context context,TextView textView) {
        // setTextAppearance(Context, int) is the form used below API 23; from API 23 the
        // single-argument form is used.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            textView.setTextAppearance(context,R.style.gridTextStyle);
        } else {
            textView.setTextAppearance(R.style.gridTextStyle);
        }
    }

    /**
     * Tags must match wherever views are looked up: row 2 is "row_2", and the cell at row 2,
     * column 5 is "column_2_5".
     */
    public static String getRowTag(int rowIndex) {
        return "row_"+rowIndex;
    }
    public static String getColumnTag(int rowIndex,int colIndex){
        return "column_"+rowIndex+"_"+colIndex;
    }

    public static String getRootTag(){
       return "root_dynamic_grid";
    }
}
