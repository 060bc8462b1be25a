package hilt.activity;

/** Entry point of the retained component that builds activity components. */
public interface ActivityBuilderEntryPoint {
}
