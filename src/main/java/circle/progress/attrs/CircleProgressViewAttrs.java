/*
 * Maps each styleable attribute of a circular progress view to its position in one shared array of
 * attribute ids. Every index constant, 0 through 49, names the slot in CircleProgressView that
 * holds the matching id, so a lookup reads CircleProgressView[index]. The constants run in
 * alphabetical order of their suffixes, and the array lists its 50 ids in that same order, which
 * is what lets the two line up.
 */
package circle.progress.attrs;

/**
 * Final, with only static members, so callers read everything through the class name.
 */
public final class CircleProgressViewAttrs {
    /**
     * Index 0 is the first entry of CircleProgressView, and each following constant is one higher,
     * so every value equals its entry's position; for example cpv_barColor = 2 reads the third id.
     */
    public static final int CircleProgressView_cpv_autoTextColor = 0;
    public static final int CircleProgressView_cpv_autoTextSize = 1;
    public static final int CircleProgressView_cpv_barColor = 2;
    public static final int CircleProgressView_cpv_barColor1 = 3;
    public static final int CircleProgressView_cpv_barColor2 = 4;
    public static final int CircleProgressView_cpv_barColor3 = 5;
    public static final int CircleProgressView_cpv_barStartEndLine = 6;
    public static final int CircleProgressView_cpv_barStartEndLineColor = 7;
    public static final int CircleProgressView_cpv_barStartEndLineSweep = 8;
    public static final int CircleProgressView_cpv_barStartEndLineWidth = 9;
    public static final int CircleProgressView_cpv_barStrokeCap = 10;
    public static final int CircleProgressView_cpv_barWidth = 11;
    public static final int CircleProgressView_cpv_blockCount = 12;
    public static final int CircleProgressView_cpv_blockScale = 13;
    public static final int CircleProgressView_cpv_decimalFormat = 14;
    public static final int CircleProgressView_cpv_direction = 15;
    public static final int CircleProgressView_cpv_fillColor = 16;
    public static final int CircleProgressView_cpv_innerContourColor = 17;
    public static final int CircleProgressView_cpv_innerContourSize = 18;
    public static final int CircleProgressView_cpv_maxValue = 19;
    public static final int CircleProgressView_cpv_maxValueAllowed = 20;
    public static final int CircleProgressView_cpv_minValueAllowed = 21;
    public static final int CircleProgressView_cpv_outerContourColor = 22;
    public static final int CircleProgressView_cpv_outerContourSize = 23;
    public static final int CircleProgressView_cpv_rimColor = 24;
    public static final int CircleProgressView_cpv_rimWidth = 25;
    public static final int CircleProgressView_cpv_roundToBlock = 26;
    public static final int CircleProgressView_cpv_roundToWholeNumber = 27;
    public static final int CircleProgressView_cpv_seekMode = 28;
    public static final int CircleProgressView_cpv_showTextInSpinningMode = 29;
    public static final int CircleProgressView_cpv_showUnit = 30;
    public static final int CircleProgressView_cpv_spin = 31;
    public static final int CircleProgressView_cpv_spinBarLength = 32;
    public static final int CircleProgressView_cpv_spinColor = 33;
    public static final int CircleProgressView_cpv_spinSpeed = 34;
    public static final int CircleProgressView_cpv_startAngle = 35;
    public static final int CircleProgressView_cpv_text = 36;
    public static final int CircleProgressView_cpv_textColor = 37;
    public static final int CircleProgressView_cpv_textMode = 38;
    public static final int CircleProgressView_cpv_textScale = 39;
    public static final int CircleProgressView_cpv_textSize = 40;
    public static final int CircleProgressView_cpv_textTypeface = 41;
    public static final int CircleProgressView_cpv_unit = 42;
    public static final int CircleProgressView_cpv_unitColor = 43;
    public static final int CircleProgressView_cpv_unitPosition = 44;
    public static final int CircleProgressView_cpv_unitScale = 45;
    public static final int CircleProgressView_cpv_unitSize = 46;
    public static final int CircleProgressView_cpv_unitToTextScale = 47;
    public static final int CircleProgressView_cpv_unitTypeface = 48;
    /**
     * The highest index, 49, is the last valid position, since CircleProgressView.length is 50.
     */
    public static final int CircleProgressView_cpv_value = 49;
    /**
     * Has exactly 50 entries, one per index constant above. Adding an attribute means inserting
     * its id and renumbering so that each constant still equals its entry's position; a gap or an
     * off-by-one shift makes every later constant read a neighbour's id.
     */
    public static final int[] CircleProgressView = new int[]{2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876};
}
