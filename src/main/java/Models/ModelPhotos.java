package Models;

/**
 * Plain holder for one photo entry or one of its gallery images, read through its public fields.
 */
public class ModelPhotos {

    public int id;
    public String topic, description, img;
}
