/*
 * Shows a search box and, when the keyboard's search action fires, runs a query through Data that
 * fills recySearch, using the category and page received from the launching intent. cat selects
 * the content type and page narrows it: for education, pages 0 and 1 select two specific searches
 * and any other page searches all education, while for companies the page and a state string are
 * passed to the search.
 */
package ir.privivel.photography;

import MyDatas.Data;

import MyInfo.Info;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class SearchList extends AppCompatActivity {

    EditText etSearch;
    String state;
    RecyclerView recySearch;
    Info info;
    Data data;
    /**
     * page and cat come from the launching intent and stay fixed while this activity runs, so
     * every search uses the same branch.
     */
    int page, cat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);


        data = new Data(this);

        info = new Info(this);

        Bundle extra = getIntent().getExtras();
        // getInt returns 0 for a missing key and getString returns null. The MainActivity
        // launchers put cat and page but no state.
        cat = extra.getInt("cat");
        page = extra.getInt("page");
        state = extra.getString("state");

        etSearch = findViewById(R.id.etSearch);
        recySearch = findViewById(R.id.recySearch);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        info.setToasty();
                        info.hideSoftKeyboard(SearchList.this);
                      // Empty text runs no search, but the action is still reported as consumed
                      // below.
                      if(etSearch.getText().length()>0){
                          if(cat==2){
                              // Example: cat 2 with page 0 calls getEducationAdvanced, page 1
                              // calls getEducationAmature, and page 2 or any other value calls
                              // getAllEducation.
                              if (page == 0) {
                                  data.getEducationAdvanced(SearchList.this, recySearch, etSearch.getText().toString());
                              }
                              else if (page == 1) {
                                  data.getEducationAmature(SearchList.this, recySearch, etSearch.getText().toString());
                              }
                              else
                                  data.getAllEducation(SearchList.this, recySearch, etSearch.getText().toString());
                          }else if(cat==3){
                                // Photo and event searches ignore page and search with the text
                                // alone.
                                data.getSearchPhotos(SearchList.this,recySearch,etSearch.getText().toString());
                          }
                          else if(cat==4){
                              data.getSearchEvents(SearchList.this,recySearch,etSearch.getText().toString());
                          }
                          else if(cat==5){
                              // Company pages 4 and 5 need a non-empty state. Without one, or
                              // with no state extra, an error toast is shown and no search runs.
                              if(page==4||page==5){
                                  if(state==null||state.length()<1)
                                      Toasty.error(SearchList.this,"استان را انتخاب نکرده اید.", Toast.LENGTH_SHORT, false).show();
                                  else
                                      data.getSearchCompany2(SearchList.this, recySearch, etSearch.getText().toString(), page, state);
                              }else
                                  data.getSearchCompany2(SearchList.this, recySearch, etSearch.getText().toString(), page, state);
                          }

                      }
                        // Returned after every search action, including empty text or a cat
                        // outside 2 to 5, such as 0, for which nothing is searched.
                        return true;
                    default:
                        // Return true if you have consumed the action, else false.
                        return false;
                }
            }
        });
    }
}
