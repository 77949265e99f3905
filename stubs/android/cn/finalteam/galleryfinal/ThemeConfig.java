// Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal): the gallery's look. The
// stand-in's gallery is a plain dialog, so there is nothing to set.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
}
