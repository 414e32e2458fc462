/*
 * Holds one saved passage as a plain mutable bean with its Arabic and Persian text, index string
 * and two title fields, filled row by row by FavDatabase.getAllFaves. No field is checked, and an
 * id that is never set stays 0.
 */
package ir.renmeto.mafatih.help;

public class Faraz {
    /**
     * Row id from the table's autoincrement column, so it only carries meaning once the object has
     * been read back from the database.
     */
    int id;
    String textAr;
    String textFa;
    String index;
    String doaTitle;
    String doaTitleNum;

    public String getDoaTitle() {
        return doaTitle;
    }

    public void setDoaTitle(String doaTitle) {
        this.doaTitle = doaTitle;
    }

    public String getDoaTitleNum() {
        return doaTitleNum;
    }

    public void setDoaTitleNum(String doaTitleNum) {
        this.doaTitleNum = doaTitleNum;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTextFa() {
        return textFa;
    }

    public void setTextFa(String textFa) {
        this.textFa = textFa;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTextAr() {
        return textAr;
    }

    public void setTextAr(String textAr) {
        this.textAr = textAr;
    }
}
