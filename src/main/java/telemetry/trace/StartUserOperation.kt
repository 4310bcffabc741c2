/*
 * Describes the user operation a span starts. The name is a private constant, so two instances are
 * equal exactly when their operationType values match, and hashCode and toString follow the same
 * fields.
 */
package telemetry.trace

class StartUserOperation(
    val operationType: String?,
) {
    private val operationName = "launch_native_app"

    fun getOperationName() = operationName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartUserOperation) return false

        if (operationName != other.operationName) return false
        if (operationType != other.operationType) return false

        return true
    }

    /**
     * With operationType null the result is operationName.hashCode() * 31 * 31, because the null
     * type adds 0 before the final multiply.
     */
    override fun hashCode(): Int {
        var result = operationName.hashCode()
        result = 31 * result + (operationType?.hashCode() ?: 0)
        // attrs are always null, so they only add the factor
        result *= 31
        return result
    }

    override fun toString(): String {
        return "StartUserOperation(name=$operationName, type=$operationType, attrs=null)"
    }
}
