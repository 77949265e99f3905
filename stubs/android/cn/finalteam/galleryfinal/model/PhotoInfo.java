// Stand-in for GalleryFinal's PhotoInfo (cn.finalteam.galleryfinal.model): a picked picture.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
