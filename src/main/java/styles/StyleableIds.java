/*
 * Holds four int arrays of ids as public static fields shared by every reader; all three values in
 * the last array also appear in the second or third array.
 */
package styles;

public abstract class StyleableIds {
    public static final int[] idsOne = {16843173, 16843551, 16844359, 2130903087, 2130903349};
    public static final int[] idsTwo = {2130903293, 2130903294, 2130903295, 2130903296, 2130903297, 2130903298, 2130903299, 2130903300};
    public static final int[] idsThree = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903291, 2130903301, 2130903302, 2130903303, 2130903692};
    public static final int[] idsFour = {2130903299, 2130903300, 2130903302};
}
