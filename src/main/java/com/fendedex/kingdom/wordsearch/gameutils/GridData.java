/*
 * Holds the settings of the word-search grid in use as static fields, so the whole program shares
 * one configuration. Each call to the constructor picks a branch from the grid code and overwrites
 * those fields: size, word count, letter-length range, score multiplier, layout and view ids, and
 * a label string. It also copies a grid code into GameData.GRID_TYPE. When an Activity is passed,
 * pixel sizes are read from its resources. The instance itself stores nothing, so building a
 * GridData matters only for these side effects, and the most recent construction decides what
 * every reader sees.
 */
package com.fendedex.kingdom.wordsearch.gameutils;

import android.app.Activity;
import android.util.Log;

import com.fendedex.kingdom.wordsearch.R;

/**
 * Helper class.
 * It contains all the pertinent data related to grids
 * Whenever user chooses a new grid, this constructor is called.
 */

public class GridData {

    /**
     * Stays -1 until the first construction. After that it holds the id of the grid container view
     * for the chosen branch, or 0 in the code-100 branch.
     */
    public static int grid_id = -1;
    /**
     * Layout resource id for the grid screen. It is 0 in the code-100 branch, which has no layout.
     */
    public static int grid_layout_id;
    /**
     * Row view ids, top to bottom. The length always equals NO_OF_ROWS in the same branch, for
     * example 11 entries for codes 1, 5 and 6.
     */
    public static int[] grid_row_id;
    /**
     * Cell view ids indexed as [row][column], with NO_OF_ROWS rows of NO_OF_COLUMN entries. Ids
     * run row by row, so cell (r, c) holds txt_(r*NO_OF_COLUMN + c). For example, in the 9-column
     * grid, row 2 column 3 is txt_21.
     */
    public static int[][] grid_txt_id;

    /**
     * Only updated when an Activity is passed. With a null Activity it keeps whatever an earlier
     * construction set, or 0 before any.
     */
    public static int GRID_CELL_TEXT_SIZE;
    public static int QUESTION_TEXT_SIZE;
    /**
     * Pixel value read from a dimension resource, or 20 when no Activity is given.
     */
    public static int BORDER_SIZE;


    /**
     * Fixed per branch: 1 in the fallback branch, 3 for the 11x9 and 8x6 grids, and 5 for the
     * larger grids and code 100.
     */
    public static int SCORE_MULTIPLY;
    /**
     * Not always the code passed in. Codes 1, 5 and 6 all map to 1, code 3 maps to 4, and code 4
     * maps to 5. Use GameData.GRID_TYPE when the requested code itself is needed.
     */
    public static int GRID_TYPE;

    /**
     * Rows and columns must match the id arrays below, since grid_txt_id has NO_OF_ROWS rows of
     * NO_OF_COLUMN ids each.
     */
    public static int NO_OF_ROWS;
    public static int NO_OF_COLUMN;
    /**
     * Number of words for the grid. The three branches that share the 11x9 layout differ here: 12
     * for code 1, 15 for code 6 and 16 for code 5.
     */
    public static int NO_OF_WORDS;

    /**
     * Bounds on word length in letters: 5 to 7 in the fallback branch, 5 to 8 for the 11x9 and 8x6
     * grids, and 6 to 10 for the larger grids and code 100.
     */
    public static int NO_OF_ALPHA_MIN;
    public static int NO_OF_ALPHA_MAX;

    /**
     * Label string set by every branch. It starts empty until the first construction.
     */
    public static String gameMedium = "";

    /**
     * whichTypeGrid selects one of seven cases: 100, 6, 5, 3, 4, 2 and 1. Any other value,
     * including 0 and negatives, falls to the final else, which gives the 10x8 grid.
     * callingClassReference may be null, and then no resources are read.
     */
    public GridData(int whichTypeGrid, Activity callingClassReference) {

        // Logs the requested grid code under the "GameScreen" tag before any field changes.
        Log.d("GameScreen", "GridData():" + whichTypeGrid);

        // Set before branching so BORDER_SIZE never keeps a value from an earlier grid when the
        // Activity is null. The two text sizes get no such reset.
        BORDER_SIZE = 20;//Default border, replaced by the grid's dimension when an activity is given
        // Code 100 sets sizes to zero and empties the id arrays, so any loop over rows or cells
        // for this grid runs zero times.
        if (whichTypeGrid == 100) {


            // Here GRID_TYPE and GameData.GRID_TYPE both become 100.
            GRID_TYPE = 100;
            SCORE_MULTIPLY = 5;
            // Zero rows, columns and words match the empty grid_row_id and grid_txt_id arrays
            // below.
            NO_OF_ROWS = 0;
            NO_OF_COLUMN =  0;
            NO_OF_WORDS = 0;

            NO_OF_ALPHA_MIN = 6;
            NO_OF_ALPHA_MAX = 10;

            // Written in every branch, so GameData always reflects the last grid built.
            GameData.GRID_TYPE = 100;



            // getDimensionPixelSize turns each dimension resource into a whole pixel count for the
            // current screen. This branch uses the grid_3 border and question sizes.
            if(callingClassReference!=null) {
                BORDER_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.border_grid_3);
                GRID_CELL_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.grid_3_text_size);

                QUESTION_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.questionTextView_grid_3);
            }

            // grid_id and grid_layout_id are 0, not -1, so after this branch grid_id no longer
            // shows the unset state.
            grid_id = 0;
            grid_layout_id = 0;
            // Empty arrays rather than null, so code reading .length gets 0 instead of a
            // NullPointerException.
            grid_row_id = new int[]{};
            grid_txt_id = new int[][]{};

            gameMedium = "Word Buff";

        } else if (whichTypeGrid == 6) {


            // Code 6 shares the 11x9 grid_2 layout and dimensions with codes 1 and 5. Only
            // NO_OF_WORDS and GameData.GRID_TYPE tell these three apart.
            GRID_TYPE = 1;
            SCORE_MULTIPLY =  3;
            NO_OF_ROWS = 11;
            NO_OF_COLUMN =  9;
            NO_OF_WORDS = 15;

            NO_OF_ALPHA_MIN = 5;
            NO_OF_ALPHA_MAX = 8;

            // Keeps the requested code 6, while GridData.GRID_TYPE above holds 1.
            GameData.GRID_TYPE = 6;



            // Uses the grid_2 border, cell text and question sizes, the same as codes 1, 3 and 5.
            if(callingClassReference!=null) {
                BORDER_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.border_grid_2);
                GRID_CELL_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.grid_2_text_size);

                QUESTION_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.questionTextView_grid_2);
            }


            // Container, layout and row ids are identical to the code-1 and code-5 branches.
            grid_id = R.id.grid_layout_2;
            grid_layout_id = R.layout.grid_2;
            // 11 row ids, one per row of NO_OF_ROWS.
            grid_row_id = new int[]{R.id.row_0, R.id.row_1, R.id.row_2, R.id.row_3, R.id.row_4, R.id.row_5, R.id.row_6, R.id.row_7, R.id.row_8, R.id.row_9, R.id.row_10};
            // 11 rows of 9 ids, txt_0 to txt_98, which is 99 cells. That equals 11 * 9.
            grid_txt_id = new int[][]{{R.id.txt_0, R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.txt_6, R.id.txt_7, R.id.txt_8}
                    , {R.id.txt_9, R.id.txt_10, R.id.txt_11, R.id.txt_12, R.id.txt_13, R.id.txt_14, R.id.txt_15, R.id.txt_16, R.id.txt_17}
                    , {R.id.txt_18, R.id.txt_19, R.id.txt_20, R.id.txt_21, R.id.txt_22, R.id.txt_23, R.id.txt_24, R.id.txt_25, R.id.txt_26}
                    , {R.id.txt_27, R.id.txt_28, R.id.txt_29, R.id.txt_30, R.id.txt_31, R.id.txt_32, R.id.txt_33, R.id.txt_34, R.id.txt_35}
                    , {R.id.txt_36, R.id.txt_37, R.id.txt_38, R.id.txt_39, R.id.txt_40, R.id.txt_41, R.id.txt_42, R.id.txt_43, R.id.txt_44}
                    , {R.id.txt_45, R.id.txt_46, R.id.txt_47, R.id.txt_48, R.id.txt_49, R.id.txt_50, R.id.txt_51, R.id.txt_52, R.id.txt_53}
                    , {R.id.txt_54, R.id.txt_55, R.id.txt_56, R.id.txt_57, R.id.txt_58, R.id.txt_59, R.id.txt_60, R.id.txt_61, R.id.txt_62}
                    , {R.id.txt_63, R.id.txt_64, R.id.txt_65, R.id.txt_66, R.id.txt_67, R.id.txt_68, R.id.txt_69, R.id.txt_70, R.id.txt_71}
                    , {R.id.txt_72, R.id.txt_73, R.id.txt_74, R.id.txt_75, R.id.txt_76, R.id.txt_77, R.id.txt_78, R.id.txt_79, R.id.txt_80}
                    , {R.id.txt_81, R.id.txt_82, R.id.txt_83, R.id.txt_84, R.id.txt_85, R.id.txt_86, R.id.txt_87, R.id.txt_88, R.id.txt_89}
                    , {R.id.txt_90, R.id.txt_91, R.id.txt_92, R.id.txt_93, R.id.txt_94, R.id.txt_95, R.id.txt_96, R.id.txt_97, R.id.txt_98}};


            gameMedium = "Halfing";

        } else if (whichTypeGrid == 5) {


            // Same grid as code 6 except NO_OF_WORDS is 16 and GameData.GRID_TYPE is 5.
            GRID_TYPE = 1;
            SCORE_MULTIPLY = 3;
            NO_OF_ROWS = 11;
            NO_OF_COLUMN =  9;
            // 16 words on 99 cells, the highest word count of the three 11x9 branches.
            NO_OF_WORDS = 16;

            NO_OF_ALPHA_MIN = 5;
            NO_OF_ALPHA_MAX = 8;

            // Keeps the requested code 5, while GridData.GRID_TYPE above is 1.
            GameData.GRID_TYPE = 5;



            if(callingClassReference!=null) {
                BORDER_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.border_grid_2);
                GRID_CELL_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.grid_2_text_size);

                QUESTION_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.questionTextView_grid_2);
            }


            grid_id = R.id.grid_layout_2;
            grid_layout_id = R.layout.grid_2;
            grid_row_id = new int[]{R.id.row_0, R.id.row_1, R.id.row_2, R.id.row_3, R.id.row_4, R.id.row_5, R.id.row_6, R.id.row_7, R.id.row_8, R.id.row_9, R.id.row_10};
            grid_txt_id = new int[][]{{R.id.txt_0, R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.txt_6, R.id.txt_7, R.id.txt_8}
                    , {R.id.txt_9, R.id.txt_10, R.id.txt_11, R.id.txt_12, R.id.txt_13, R.id.txt_14, R.id.txt_15, R.id.txt_16, R.id.txt_17}
                    , {R.id.txt_18, R.id.txt_19, R.id.txt_20, R.id.txt_21, R.id.txt_22, R.id.txt_23, R.id.txt_24, R.id.txt_25, R.id.txt_26}
                    , {R.id.txt_27, R.id.txt_28, R.id.txt_29, R.id.txt_30, R.id.txt_31, R.id.txt_32, R.id.txt_33, R.id.txt_34, R.id.txt_35}
                    , {R.id.txt_36, R.id.txt_37, R.id.txt_38, R.id.txt_39, R.id.txt_40, R.id.txt_41, R.id.txt_42, R.id.txt_43, R.id.txt_44}
                    , {R.id.txt_45, R.id.txt_46, R.id.txt_47, R.id.txt_48, R.id.txt_49, R.id.txt_50, R.id.txt_51, R.id.txt_52, R.id.txt_53}
                    , {R.id.txt_54, R.id.txt_55, R.id.txt_56, R.id.txt_57, R.id.txt_58, R.id.txt_59, R.id.txt_60, R.id.txt_61, R.id.txt_62}
                    , {R.id.txt_63, R.id.txt_64, R.id.txt_65, R.id.txt_66, R.id.txt_67, R.id.txt_68, R.id.txt_69, R.id.txt_70, R.id.txt_71}
                    , {R.id.txt_72, R.id.txt_73, R.id.txt_74, R.id.txt_75, R.id.txt_76, R.id.txt_77, R.id.txt_78, R.id.txt_79, R.id.txt_80}
                    , {R.id.txt_81, R.id.txt_82, R.id.txt_83, R.id.txt_84, R.id.txt_85, R.id.txt_86, R.id.txt_87, R.id.txt_88, R.id.txt_89}
                    , {R.id.txt_90, R.id.txt_91, R.id.txt_92, R.id.txt_93, R.id.txt_94, R.id.txt_95, R.id.txt_96, R.id.txt_97, R.id.txt_98}};


            gameMedium = "Halfing";

        } else if (whichTypeGrid == 3) {

            // Code 3 is the only 8x6 grid. Its GRID_TYPE is 4, which differs from the code passed
            // in.
            GRID_TYPE = 4;
            SCORE_MULTIPLY = 3;
            NO_OF_ROWS = 8;
            NO_OF_COLUMN =  6;
            NO_OF_WORDS = 8;

            NO_OF_ALPHA_MIN = 5;
            NO_OF_ALPHA_MAX = 8;

            // GameData keeps 3, while GridData.GRID_TYPE above holds 4.
            GameData.GRID_TYPE = 3;

            // Reuses the grid_2 dimension resources even though this grid uses its own grid4
            // layout.
            if(callingClassReference!=null) {
                BORDER_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.border_grid_2);
                GRID_CELL_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.grid_2_text_size);

                QUESTION_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.questionTextView_grid_2);
            }


            // Uses a different container id and layout than the 11x9 grids, although the row and
            // cell ids reuse the same names.
            grid_id = R.id.grid_layout_4;
            grid_layout_id = R.layout.grid4_story_theme;
            grid_row_id = new int[]{R.id.row_0, R.id.row_1, R.id.row_2, R.id.row_3, R.id.row_4, R.id.row_5, R.id.row_6, R.id.row_7};
            // 8 rows of 6 ids, txt_0 to txt_47, which is 48 cells. Each inner array spans the
            // width, and the outer array runs down the height.
            grid_txt_id = new int[][]{{R.id.txt_0, R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5} ///X width
                    , {R.id.txt_6, R.id.txt_7, R.id.txt_8, R.id.txt_9, R.id.txt_10, R.id.txt_11}
                    , {R.id.txt_12, R.id.txt_13, R.id.txt_14, R.id.txt_15, R.id.txt_16, R.id.txt_17}
                    , {R.id.txt_18, R.id.txt_19, R.id.txt_20, R.id.txt_21, R.id.txt_22, R.id.txt_23}
                    , {R.id.txt_24, R.id.txt_25, R.id.txt_26, R.id.txt_27, R.id.txt_28, R.id.txt_29}
                    , {R.id.txt_30, R.id.txt_31, R.id.txt_32, R.id.txt_33, R.id.txt_34, R.id.txt_35}
                    , {R.id.txt_36, R.id.txt_37, R.id.txt_38, R.id.txt_39, R.id.txt_40, R.id.txt_41}
                    , {R.id.txt_42, R.id.txt_43, R.id.txt_44, R.id.txt_45, R.id.txt_46, R.id.txt_47} ///Y height
            };


            gameMedium = "StoryMode";

        } else if(whichTypeGrid == 4){
            // Code 4 is 11 rows by 14 columns, with GRID_TYPE 5.
            GRID_TYPE = 5;
            SCORE_MULTIPLY = 5;
            NO_OF_ROWS = 11;
            // 14 columns, the widest grid. Code 2 has the transposed shape of 14 rows by 11
            // columns, with the same 154 cells.
            NO_OF_COLUMN =  14;
            NO_OF_WORDS = 16;

            NO_OF_ALPHA_MIN = 6;
            NO_OF_ALPHA_MAX = 10;

            // Keeps the requested code 4, while GridData.GRID_TYPE above holds 5.
            GameData.GRID_TYPE = 4;

            if (callingClassReference != null) {
                BORDER_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.border_grid_3);
                // Cell text uses grid_5_text_size, but the border and question sizes come from the
                // grid_3 resources, as for codes 2 and 100.
                GRID_CELL_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.grid_5_text_size);
                QUESTION_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.questionTextView_grid_3);
            }

            // Own container and layout, grid_layout_5 and grid5_story_theme. Its label matches
            // code 3.
            grid_id = R.id.grid_layout_5;
            grid_layout_id = R.layout.grid5_story_theme;

            grid_row_id = new int[]{R.id.row_0, R.id.row_1, R.id.row_2, R.id.row_3, R.id.row_4, R.id.row_5, R.id.row_6, R.id.row_7, R.id.row_8, R.id.row_9, R.id.row_10};
            // 11 rows of 14 ids, txt_0 to txt_153, which is 154 cells. Row r column c holds
            // txt_(r*14 + c). For example, row 1 column 0 is txt_14.
            grid_txt_id = new int[][]{{R.id.txt_0, R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.txt_6, R.id.txt_7, R.id.txt_8, R.id.txt_9, R.id.txt_10, R.id.txt_11, R.id.txt_12, R.id.txt_13} ///col is ordered as X width
                    , {R.id.txt_14, R.id.txt_15, R.id.txt_16, R.id.txt_17, R.id.txt_18, R.id.txt_19, R.id.txt_20, R.id.txt_21, R.id.txt_22, R.id.txt_23, R.id.txt_24, R.id.txt_25, R.id.txt_26, R.id.txt_27}
                    , {R.id.txt_28, R.id.txt_29, R.id.txt_30, R.id.txt_31, R.id.txt_32, R.id.txt_33, R.id.txt_34, R.id.txt_35, R.id.txt_36, R.id.txt_37, R.id.txt_38, R.id.txt_39, R.id.txt_40, R.id.txt_41}
                    , {R.id.txt_42, R.id.txt_43, R.id.txt_44, R.id.txt_45, R.id.txt_46, R.id.txt_47, R.id.txt_48, R.id.txt_49, R.id.txt_50, R.id.txt_51, R.id.txt_52, R.id.txt_53, R.id.txt_54, R.id.txt_55}
                    , {R.id.txt_56, R.id.txt_57, R.id.txt_58, R.id.txt_59, R.id.txt_60, R.id.txt_61, R.id.txt_62, R.id.txt_63, R.id.txt_64, R.id.txt_65, R.id.txt_66, R.id.txt_67, R.id.txt_68, R.id.txt_69}
                    , {R.id.txt_70, R.id.txt_71, R.id.txt_72, R.id.txt_73, R.id.txt_74, R.id.txt_75, R.id.txt_76, R.id.txt_77, R.id.txt_78, R.id.txt_79, R.id.txt_80, R.id.txt_81, R.id.txt_82, R.id.txt_83}
                    , {R.id.txt_84, R.id.txt_85, R.id.txt_86, R.id.txt_87, R.id.txt_88, R.id.txt_89, R.id.txt_90, R.id.txt_91, R.id.txt_92, R.id.txt_93, R.id.txt_94, R.id.txt_95, R.id.txt_96, R.id.txt_97}
                    , {R.id.txt_98, R.id.txt_99, R.id.txt_100, R.id.txt_101, R.id.txt_102, R.id.txt_103, R.id.txt_104, R.id.txt_105, R.id.txt_106, R.id.txt_107, R.id.txt_108, R.id.txt_109, R.id.txt_110, R.id.txt_111}
                    , {R.id.txt_112, R.id.txt_113, R.id.txt_114, R.id.txt_115, R.id.txt_116, R.id.txt_117, R.id.txt_118, R.id.txt_119, R.id.txt_120, R.id.txt_121, R.id.txt_122, R.id.txt_123, R.id.txt_124, R.id.txt_125}
                    , {R.id.txt_126, R.id.txt_127, R.id.txt_128, R.id.txt_129, R.id.txt_130, R.id.txt_131, R.id.txt_132, R.id.txt_133, R.id.txt_134, R.id.txt_135, R.id.txt_136, R.id.txt_137, R.id.txt_138, R.id.txt_139}
                    , {R.id.txt_140, R.id.txt_141, R.id.txt_142, R.id.txt_143, R.id.txt_144, R.id.txt_145, R.id.txt_146, R.id.txt_147, R.id.txt_148, R.id.txt_149, R.id.txt_150, R.id.txt_151, R.id.txt_152, R.id.txt_153}
            };

            gameMedium = "StoryMode";
        } else if (whichTypeGrid == 2) {

            // Code 2 is 14 rows by 11 columns. GRID_TYPE and GameData.GRID_TYPE are both 2.
            GRID_TYPE = 2;
            SCORE_MULTIPLY = 5;
            // 14 rows, matching the 14 row ids and 14 inner arrays below.
            NO_OF_ROWS = 14;
            NO_OF_COLUMN =  11;
            NO_OF_WORDS = 16;

            NO_OF_ALPHA_MIN = 6;
            NO_OF_ALPHA_MAX = 10;

            // Same value as GRID_TYPE for this code.
            GameData.GRID_TYPE = 2;

            if(callingClassReference!=null) {
                BORDER_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.border_grid_3);
                GRID_CELL_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.grid_3_text_size);

                QUESTION_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.questionTextView_grid_3);
            }

            grid_id = R.id.grid_layout_3;
            grid_layout_id = R.layout.grid_3;
            grid_row_id = new int[]{R.id.row_0, R.id.row_1, R.id.row_2, R.id.row_3, R.id.row_4, R.id.row_5, R.id.row_6, R.id.row_7, R.id.row_8, R.id.row_9, R.id.row_10, R.id.row_11, R.id.row_12, R.id.row_13};
            // 14 rows of 11 ids, txt_0 to txt_153. Row r column c holds txt_(r*11 + c). For
            // example, row 13 column 10 is txt_153.
            grid_txt_id = new int[][]{{R.id.txt_0, R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.txt_6, R.id.txt_7, R.id.txt_8, R.id.txt_9, R.id.txt_10}
                    , {R.id.txt_11, R.id.txt_12, R.id.txt_13, R.id.txt_14, R.id.txt_15, R.id.txt_16, R.id.txt_17, R.id.txt_18, R.id.txt_19, R.id.txt_20, R.id.txt_21}
                    , {R.id.txt_22, R.id.txt_23, R.id.txt_24, R.id.txt_25, R.id.txt_26, R.id.txt_27, R.id.txt_28, R.id.txt_29, R.id.txt_30, R.id.txt_31, R.id.txt_32}
                    , {R.id.txt_33, R.id.txt_34, R.id.txt_35, R.id.txt_36, R.id.txt_37, R.id.txt_38, R.id.txt_39, R.id.txt_40, R.id.txt_41, R.id.txt_42, R.id.txt_43}
                    , {R.id.txt_44, R.id.txt_45, R.id.txt_46, R.id.txt_47, R.id.txt_48, R.id.txt_49, R.id.txt_50, R.id.txt_51, R.id.txt_52, R.id.txt_53, R.id.txt_54}
                    , {R.id.txt_55, R.id.txt_56, R.id.txt_57, R.id.txt_58, R.id.txt_59, R.id.txt_60, R.id.txt_61, R.id.txt_62, R.id.txt_63, R.id.txt_64, R.id.txt_65}
                    , {R.id.txt_66, R.id.txt_67, R.id.txt_68, R.id.txt_69, R.id.txt_70, R.id.txt_71, R.id.txt_72, R.id.txt_73, R.id.txt_74, R.id.txt_75, R.id.txt_76}
                    , {R.id.txt_77, R.id.txt_78, R.id.txt_79, R.id.txt_80, R.id.txt_81, R.id.txt_82, R.id.txt_83, R.id.txt_84, R.id.txt_85, R.id.txt_86, R.id.txt_87}
                    , {R.id.txt_88, R.id.txt_89, R.id.txt_90, R.id.txt_91, R.id.txt_92, R.id.txt_93, R.id.txt_94, R.id.txt_95, R.id.txt_96, R.id.txt_97, R.id.txt_98}
                    , {R.id.txt_99, R.id.txt_100, R.id.txt_101, R.id.txt_102, R.id.txt_103, R.id.txt_104, R.id.txt_105, R.id.txt_106, R.id.txt_107, R.id.txt_108, R.id.txt_109}
                    , {R.id.txt_110, R.id.txt_111, R.id.txt_112, R.id.txt_113, R.id.txt_114, R.id.txt_115, R.id.txt_116, R.id.txt_117, R.id.txt_118, R.id.txt_119, R.id.txt_120}
                    , {R.id.txt_121, R.id.txt_122, R.id.txt_123, R.id.txt_124, R.id.txt_125, R.id.txt_126, R.id.txt_127, R.id.txt_128, R.id.txt_129, R.id.txt_130, R.id.txt_131}
                    , {R.id.txt_132, R.id.txt_133, R.id.txt_134, R.id.txt_135, R.id.txt_136, R.id.txt_137, R.id.txt_138, R.id.txt_139, R.id.txt_140, R.id.txt_141, R.id.txt_142}
                    , {R.id.txt_143, R.id.txt_144, R.id.txt_145, R.id.txt_146, R.id.txt_147, R.id.txt_148, R.id.txt_149, R.id.txt_150, R.id.txt_151, R.id.txt_152, R.id.txt_153}};

            gameMedium = "Word Buff";

        } else if (whichTypeGrid == 1) {

            // Code 1 is the 11x9 grid with the fewest words of the three branches that share it.
            GRID_TYPE = 1;
            SCORE_MULTIPLY = 3;
            NO_OF_ROWS = 11;
            NO_OF_COLUMN =  9;
            // 12 words, compared with 15 for code 6 and 16 for code 5 on the same layout.
            NO_OF_WORDS = 12;

            NO_OF_ALPHA_MIN = 5;
            NO_OF_ALPHA_MAX = 8;

            GameData.GRID_TYPE = 1;

            // Same grid_2 resources as codes 3, 5 and 6.
            if(callingClassReference!=null) {
                BORDER_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.border_grid_2);
                GRID_CELL_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.grid_2_text_size);

                QUESTION_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.questionTextView_grid_2);
            }

            grid_id = R.id.grid_layout_2;
            grid_layout_id = R.layout.grid_2;
            grid_row_id = new int[]{R.id.row_0, R.id.row_1, R.id.row_2, R.id.row_3, R.id.row_4, R.id.row_5, R.id.row_6, R.id.row_7, R.id.row_8, R.id.row_9, R.id.row_10};
            grid_txt_id = new int[][]{{R.id.txt_0, R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.txt_6, R.id.txt_7, R.id.txt_8}
                    , {R.id.txt_9, R.id.txt_10, R.id.txt_11, R.id.txt_12, R.id.txt_13, R.id.txt_14, R.id.txt_15, R.id.txt_16, R.id.txt_17}
                    , {R.id.txt_18, R.id.txt_19, R.id.txt_20, R.id.txt_21, R.id.txt_22, R.id.txt_23, R.id.txt_24, R.id.txt_25, R.id.txt_26}
                    , {R.id.txt_27, R.id.txt_28, R.id.txt_29, R.id.txt_30, R.id.txt_31, R.id.txt_32, R.id.txt_33, R.id.txt_34, R.id.txt_35}
                    , {R.id.txt_36, R.id.txt_37, R.id.txt_38, R.id.txt_39, R.id.txt_40, R.id.txt_41, R.id.txt_42, R.id.txt_43, R.id.txt_44}
                    , {R.id.txt_45, R.id.txt_46, R.id.txt_47, R.id.txt_48, R.id.txt_49, R.id.txt_50, R.id.txt_51, R.id.txt_52, R.id.txt_53}
                    , {R.id.txt_54, R.id.txt_55, R.id.txt_56, R.id.txt_57, R.id.txt_58, R.id.txt_59, R.id.txt_60, R.id.txt_61, R.id.txt_62}
                    , {R.id.txt_63, R.id.txt_64, R.id.txt_65, R.id.txt_66, R.id.txt_67, R.id.txt_68, R.id.txt_69, R.id.txt_70, R.id.txt_71}
                    , {R.id.txt_72, R.id.txt_73, R.id.txt_74, R.id.txt_75, R.id.txt_76, R.id.txt_77, R.id.txt_78, R.id.txt_79, R.id.txt_80}
                    , {R.id.txt_81, R.id.txt_82, R.id.txt_83, R.id.txt_84, R.id.txt_85, R.id.txt_86, R.id.txt_87, R.id.txt_88, R.id.txt_89}
                    , {R.id.txt_90, R.id.txt_91, R.id.txt_92, R.id.txt_93, R.id.txt_94, R.id.txt_95, R.id.txt_96, R.id.txt_97, R.id.txt_98}};

            gameMedium = "Halfing";

        }


        else {

            // Reached for any code not matched above. GRID_TYPE is 0 regardless of the value
            // passed in.
            GRID_TYPE = 0;
            SCORE_MULTIPLY = 1;
            NO_OF_ROWS = 10;
            NO_OF_COLUMN =  8;
            NO_OF_WORDS = 8;

            NO_OF_ALPHA_MIN = 5;
            NO_OF_ALPHA_MAX = 7;

            // Set to 0 rather than to whichTypeGrid, so an unknown code such as 7 is recorded as
            // 0.
            GameData.GRID_TYPE = 0;

            // Only this branch uses the grid_1 border, cell text and question sizes.
            if(callingClassReference!=null) {
                BORDER_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.border_grid_1);
                GRID_CELL_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.grid_1_text_size);

                QUESTION_TEXT_SIZE = callingClassReference.getResources().getDimensionPixelSize(R.dimen.questionTextView_grid_1);
            }

            grid_id = R.id.grid_layout_1;
            grid_layout_id = R.layout.grid_1;
            grid_row_id = new int[]{R.id.row_0, R.id.row_1, R.id.row_2, R.id.row_3, R.id.row_4, R.id.row_5, R.id.row_6, R.id.row_7, R.id.row_8, R.id.row_9};
            // 10 rows of 8 ids, txt_0 to txt_79, which is 80 cells. That equals NO_OF_ROWS *
            // NO_OF_COLUMN.
            grid_txt_id = new int[][]{{R.id.txt_0, R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.txt_6, R.id.txt_7}
                    , {R.id.txt_8, R.id.txt_9, R.id.txt_10, R.id.txt_11, R.id.txt_12, R.id.txt_13, R.id.txt_14, R.id.txt_15}
                    , {R.id.txt_16, R.id.txt_17, R.id.txt_18, R.id.txt_19, R.id.txt_20, R.id.txt_21, R.id.txt_22, R.id.txt_23}
                    , {R.id.txt_24, R.id.txt_25, R.id.txt_26, R.id.txt_27, R.id.txt_28, R.id.txt_29, R.id.txt_30, R.id.txt_31}
                    , {R.id.txt_32, R.id.txt_33, R.id.txt_34, R.id.txt_35, R.id.txt_36, R.id.txt_37, R.id.txt_38, R.id.txt_39}
                    , {R.id.txt_40, R.id.txt_41, R.id.txt_42, R.id.txt_43, R.id.txt_44, R.id.txt_45, R.id.txt_46, R.id.txt_47}
                    , {R.id.txt_48, R.id.txt_49, R.id.txt_50, R.id.txt_51, R.id.txt_52, R.id.txt_53, R.id.txt_54, R.id.txt_55}
                    , {R.id.txt_56, R.id.txt_57, R.id.txt_58, R.id.txt_59, R.id.txt_60, R.id.txt_61, R.id.txt_62, R.id.txt_63}
                    , {R.id.txt_64, R.id.txt_65, R.id.txt_66, R.id.txt_67, R.id.txt_68, R.id.txt_69, R.id.txt_70, R.id.txt_71}
                    , {R.id.txt_72, R.id.txt_73, R.id.txt_74, R.id.txt_75, R.id.txt_76, R.id.txt_77, R.id.txt_78, R.id.txt_79}};

            // The label for this fallback grid differs from every other branch.
            gameMedium = "Noob";

        }

    }
}
