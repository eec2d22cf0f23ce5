/*
 * Holds a PaymentApi as a public read-only remote data source.
 */
package payment

class PaymentRepository(
    val remoteDataSource: PaymentApi,
)
