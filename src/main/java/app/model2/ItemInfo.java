/*
 * Immutable holder for a name, a path, a token and an integer size, each set once by the
 * constructor.
 */
package app.model2;

public final class ItemInfo {

    public final String name;

    public final String path;

    public final String token;

    public final int size;

    public ItemInfo(String name, String path, String token, int size) {
        this.name = name;
        this.path = path;
        this.token = token;
        this.size = size;
    }
}
