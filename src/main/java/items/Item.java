package items;

/**
 * An entry of the item list that a StateSnapshot is handed; it holds nothing itself.
 */
public class Item {
}
