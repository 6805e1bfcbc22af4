/*
 * Plain data holder for one company: an int id and public text fields, with no methods.
 */
package Models;

public class ModelCompany {

    public int id;
    public String img,name,phone,telegram,site,products,city,state,description;
}
