package app.util2;

import kotlin.reflect.KClass;

/**
 * Creates view models from a Java class or KClass, optionally with creation extras.
 */
public interface j1_2 {
    f1_2 create(Class modelClass);
    f1_2 create(Class modelClass, c2.c_2 extras);
    f1_2 create(KClass modelClass, c2.c_2 extras);
}
