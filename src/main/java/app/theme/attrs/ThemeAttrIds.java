/*
 * Holds five public static int arrays of attribute ids, named for theme, dialog, button, chip and
 * toolbar, in an abstract class with no other members. The value 16842960 appears in both the
 * theme and toolbar arrays.
 */
package app.theme.attrs;

public abstract class ThemeAttrIds {
	public static final int[] themeAttributeIds = new int[]{16842960, 2130969004, 2130969061, 2130969072, 2130969305, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969643};
	public static final int[] dialogAttributeIds = new int[]{16842755, 16843245, 2130968642, 2130969558};
	public static final int[] buttonAttributeIds = new int[]{16844014, 2130968580, 2130969483, 2130969991};
	public static final int[] chipAttributeIds = new int[]{2130969735};
	public static final int[] toolbarAttributeIds = new int[]{16842753, 16842960, 2130969649};
}
