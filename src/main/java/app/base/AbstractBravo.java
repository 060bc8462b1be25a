/*
 * Empty abstract subclass of AbstractBase that adds no fields or methods.
 */
package app.base;

import app.core.AbstractBase;

public abstract class AbstractBravo extends AbstractBase
{
}
