/*
 * Holds one Doas row as filled by AppDatabase.readDoa, with plain getters and setters and no
 * checks.
 */
package ir.renmeto.mafatih.help;

public class DoaText {

    int id;
    String title;
    String title_no;
    /**
     * readDoa sets textArabi and textFarsi only for id <= 54, so both stay null above that.
     * textFarsi already uses the U+06A9/U+06CC letter forms.
     */
    String textArabi;
    String textFarsi;
    String textSharh;
    /**
     * A value of 1 marks a favourite, the value readAllFaves selects.
     */
    int fav;

    public String getTextArabi() {
        return textArabi;
    }

    public void setTextArabi(String textArabi) {
        this.textArabi = textArabi;
    }

    public String getTextFarsi() {
        return textFarsi;
    }

    public void setTextFarsi(String textFarsi) {
        this.textFarsi = textFarsi;
    }

    public String getTextSharh() {
        return textSharh;
    }

    public void setTextSharh(String textSharh) {
        this.textSharh = textSharh;
    }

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
