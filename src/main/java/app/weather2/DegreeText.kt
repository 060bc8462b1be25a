/*
 * Formats the degree value through the formatter's unit formatter. The degreeStyle value "short"
 * maps to 2, "none" maps to 1, and anything else, including a missing key, maps to 3.
 */
package app.weather2

import app.catalog.CatalogProvider
import app.formatting.TextFormatter
import app.units.UnitFormatter

class DegreeText(private val styles: Map<String, Any>, private val formatter: TextFormatter, private val degree: Int?) : CatalogProvider<Any> {
    override fun get(): Any {
        val formatter = formatter.unitFormatter as UnitFormatter
        val formatting = if (styles["degreeStyle"] == "short") 2 else if (styles["degreeStyle"] == "none") 1 else 3
        return formatter.formatDegrees(degree, formatting)
    }
}
