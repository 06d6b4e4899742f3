package app.billing;

/**
 * One menu row: the id its tap is routed by, an icon glyph and a title.
 */
public class MenuItem {
    public int id;
    public String icon, title;

    public MenuItem(int id, String icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public int getId() { return id; }

    public String getIcon() { return icon; }

    public String getTitle() { return title; }
}
