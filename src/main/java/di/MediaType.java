package di;

/**
 * The dependency component whose bindings the d_2 providers hand out.
 */
public class MediaType {
}
