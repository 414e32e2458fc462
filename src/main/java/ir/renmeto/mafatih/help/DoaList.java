package ir.renmeto.mafatih.help;

/**
 * Holds one title row of a doa list. A fav value of 1 marks a favourite, matching the filter in
 * readAllFaves.
 */
public class DoaList {

    int id;
    String title;
    String title_no;
    int fav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleNo() {
        return title_no;
    }

    public void setTitleNo(String title_no) {
        this.title_no = title_no;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
