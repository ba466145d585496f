package coordination;

/**
 * The coordinator that a StateSnapshot is handed; it holds nothing itself.
 */
public class Coordinator {
}
