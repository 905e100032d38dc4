/*
 * Builds the matrix of powers of x and orthonormalizes its columns into Q while filling the
 * upper-triangular R. It then solves for the coefficients from the highest power down. The
 * coefficients array sets the degree on entry and is overwritten in place as the result.
 */
package velocity

import kotlin.math.sqrt

/**
 * Fits a polynomial of degree `coefficients.size - 1` to the first [sampleCount] points ([x], [y])
 * by least squares (QR decomposition by Gram-Schmidt, then back substitution), the fit that
 * [VelocityTracker1D] reads its slope from. The result goes into [coefficients], lowest power
 * first; with fewer samples than the degree needs, the degree is lowered and the higher
 * coefficients are 0.
 *
 * @throws IllegalArgumentException when there are no samples, the degree is below 1, or the
 * samples are linearly dependent (no unique fit).
 */
internal fun polyFitLeastSquares(
    x: FloatArray,
    y: FloatArray,
    sampleCount: Int,
    coefficients: FloatArray,
): FloatArray {
    val degree = coefficients.size - 1
    require(degree >= 1) { "The degree must be at positive integer" }
    require(sampleCount > 0) { "At least one point must be provided" }

    // For example, 2 samples with coefficients of size 3 (degree 2) fit a line through both
    // points, and the final loop sets coefficients[2] to 0.
    val fitDegree = if (degree >= sampleCount) sampleCount - 1 else degree
    val m = sampleCount
    val n = fitDegree + 1

    // a[i][h] = x[h]^i
    val a = Array(n) { FloatArray(m) }
    for (h in 0 until m) {
        a[0][h] = 1f
        for (i in 1 until n) {
            a[i][h] = a[i - 1][h] * x[h]
        }
    }

    val q = Array(n) { FloatArray(m) }
    val r = Array(n) { FloatArray(n) }
    for (j in 0 until n) {
        val qj = q[j]
        a[j].copyInto(qj, 0, 0, m)
        for (i in 0 until j) {
            val qi = q[i]
            val dot = dot(qj, qi, m)
            for (h in 0 until m) {
                qj[h] -= dot * qi[h]
            }
        }
        // A column already spanned by earlier ones leaves a near-zero remainder. This happens when
        // two samples share an x, which makes the x column a multiple of the ones column.
        val norm = sqrt(dot(qj, qj, m))
        if (norm < 0.000001f) {
            throw IllegalArgumentException("Vectors are linearly dependent or zero so no solution.")
        }
        val inverseNorm = 1f / norm
        for (h in 0 until m) {
            qj[h] *= inverseNorm
        }
        for (i in 0 until n) {
            r[j][i] = if (i < j) 0f else dot(qj, a[i], m)
        }
    }

    // Solves R * b = Q^T * y by back substitution.
    for (i in n - 1 downTo 0) {
        // Q^T y supplies the right side one row at a time; the coefficients already solved above i
        // are subtracted before dividing by R's diagonal.
        var value = dot(q[i], y, m)
        for (j in n - 1 downTo i + 1) {
            value -= r[i][j] * coefficients[j]
        }
        coefficients[i] = value / r[i][i]
    }
    for (i in n..degree) {
        coefficients[i] = 0f
    }
    return coefficients
}

private fun dot(a: FloatArray, b: FloatArray, length: Int): Float {
    var result = 0f
    for (i in 0 until length) {
        result += a[i] * b[i]
    }
    return result
}
