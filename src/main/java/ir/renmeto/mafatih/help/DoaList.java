package ir.renmeto.mafatih.help;

/**
 * One title row of a doa list: the id, title, title number and fav of a DoaText, with its texts
 * left unset.
 */
public class DoaList extends DoaText {
}
