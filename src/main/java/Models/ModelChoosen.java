/*
 * Holds one photo entry as plain data: counts, text details of the shot and its contest, and a
 * float rate. Most fields are public and can be read or written directly, while getters and
 * setters cover only some of them. Two fields are private, so their accessor pairs are the only
 * way to reach them. No method does more than store or return a value, and nothing checks the
 * values.
 */
package Models;

public class ModelChoosen {

    public int id,votes,view_count,active;
    public String photographer,pic_name,camera,lens,gift,sponsor,winners,
            photo_place,lighting,respite,subject,nextSubject,resp,url,img,footer,course;
    /**
     * No range is enforced on rate; setRate stores whatever it is given.
     */
    public float rate;

    /**
     * Unlike the fields above, this and observer are private, so callers must use
     * getSponsor_link/setSponsor_link and getObserver/setObserver.
     */
    private String sponsor_link;
    private String observer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhotographer() {
        return photographer;
    }

    public void setPhotographer(String photographer) {
        this.photographer = photographer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic_name() {
        return pic_name;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public String getPhoto_place() {
        return photo_place;
    }

    public void setPhoto_place(String photo_place) {
        this.photo_place = photo_place;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getLens() {
        return lens;
    }

    public void setLens(String lens) {
        this.lens = lens;
    }

    public String getLighting() {
        return lighting;
    }

    public void setLighting(String lighting) {
        this.lighting = lighting;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }


    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getSponsor_link() {
        return sponsor_link;
    }

    public void setSponsor_link(String sponsor_link) {
        this.sponsor_link = sponsor_link;
    }

    public String getObserver() {
        return observer;
    }

    public void setObserver(String observer) {
        this.observer = observer;
    }


}
