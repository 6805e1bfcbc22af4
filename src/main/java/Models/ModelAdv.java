package Models;

/**
 * One advertisement: its image link and the contact fields AdapterAdv enables its buttons by.
 * telegram is public because AdapterAdv rewrites it to a full link.
 */
public class ModelAdv {

    public String telegram;
    private String link, phone, site;

    public String getLink() {
        return link;
    }

    public String getPhone() {
        return phone;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getSite() {
        return site;
    }
}
