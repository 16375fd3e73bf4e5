/*
 * Mutable holder for a raw ArrayList; items stays null until something assigns it.
 */
package app.cache;

import java.util.ArrayList;

public final class ResultList {
    public ArrayList items;
}
