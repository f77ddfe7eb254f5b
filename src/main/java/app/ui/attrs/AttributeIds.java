package app.ui.attrs;

/**
 * Attribute resource ids that are read together from a styled attribute set.
 */
public abstract class AttributeIds {
    /**
     * Keep ascending order; readers look values up by position in this array.
     */
    public static final int[] attrIds = {16842948, 16842987, 16842993, 2130969118, 2130969119, 2130969120, 2130969121,
            2130969122, 2130969309, 2130969644, 2130969718, 2130969733};
}
