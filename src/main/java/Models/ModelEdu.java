package Models;

/**
 * One education entry. id is also read directly as a field.
 */
public class ModelEdu {

    public int id;
    private int likes;
    private String topic, img, description;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTopic() {
        return topic;
    }

    public int getLikes() {
        return likes;
    }

    public String getDescription() {
        return description;
    }
}
