/*
 * Holds nine static int arrays of attribute ids. Four are taken from a generated R.styleable class
 * and five are literal lists of ids.
 */
package lifecycle;

public final class CustomKeyboardStyleable {
   public static final int[] attrIdsA = new int[]{2130969928, 2130970319, 2130970436};
   public static final int[] attrIdsB = new int[]{2130968578, 2130969055, 2130969067, 2130969289, 2130970345};
   public static final int[] attrIdsC = new int[]{2130969989};
   public static final int[] attrIdsD = new int[]{2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251};
   public static final int[] HEADER_VIEW_STYLEABLE = eu.ralnovik.android.R.styleable.HeaderView;
   /**
    * Refers to the generated array itself rather than a copy, so any change made through either
    * reference is seen through both.
    */
   public static final int[] CustomKeyboardView = eu.ralnovik.android.R.styleable.CustomKeyboardView;
   public static final int[] attrIdsKButton = eu.ralnovik.android.R.styleable.KardButtonCircle;
   public static final int[] EMPTY_VIEW_STYLEABLE = eu.ralnovik.android.R.styleable.EmptyView;
   public static final int[] attrIdsE = new int[]{16843840, 2130969274, 2130969604, 2130969605, 2130969606};
}
