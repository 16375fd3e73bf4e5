package filter;

/**
 * Options of a media query filter; defaults filters nothing out.
 */
public final class FilterOptions {
    public static final FilterOptions defaults = new FilterOptions();
}
