/*
 * Creates view models from a Java or Kotlin class, optionally with creation extras.
 */
package app.util2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.reflect.KClass;

public interface j1_2 {
    ViewModel create(Class modelClass);
    ViewModel create(Class modelClass, CreationExtras extras);
    ViewModel create(KClass modelClass, CreationExtras extras);
}
