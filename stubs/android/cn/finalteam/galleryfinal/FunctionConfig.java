// Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal): what the gallery may
// do. The stand-in's gallery only picks one picture, so there is nothing to set.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
}
