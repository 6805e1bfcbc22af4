package Models;

/**
 * Plain holder for one event, read through its public fields. orientation 0 is a wide image.
 */
public class ModelEvents {

    public int id, view, orientation;
    public String topic, source, des, img;
}
