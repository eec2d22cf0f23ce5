/*
 * Holds a single PaymentRepository reference, exposed read-only as repository.
 */
package domain.valuecheck

import payment.PaymentRepository

class ValueCheckRepositoryHolder(val repository: PaymentRepository)
