package app.util2;

public interface i_2 {
    /**
     * Supplies the defaults used when creating view models without explicit ones.
     */
    c2.c_2 getDefaultViewModelCreationExtras();
    j1_2 getDefaultViewModelProviderFactory();
}
