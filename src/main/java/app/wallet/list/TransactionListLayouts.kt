/*
 * Each resolver ignores its model and position and returns one fixed layout; arity is only passed
 * to the Lambda base. Each B variant returns exactly the same layout as its partner, so either one
 * of a pair gives the same row.
 */
package app.wallet.list

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

/** Layout resolvers of the transaction list rows, one per row type, whatever the model or position. */
class TransactionDateLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = R.layout.recycler_transactions_item_date
}

/**
 * Same date header layout as TransactionDateLayout.
 */
class TransactionDateLayoutB(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = R.layout.recycler_transactions_item_date
}

class TransactionItemLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = R.layout.recycler_item_wallet_transaction
}

class TransactionItemLayoutB(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = R.layout.recycler_item_wallet_transaction
}

/**
 * The empty-list row, identical to TransactionEmptyLayoutB.
 */
class TransactionEmptyLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = R.layout.recycler_item_empty
}

class TransactionEmptyLayoutB(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = R.layout.recycler_item_empty
}

/**
 * Error rows reuse the wallet home error layout that the other wallet lists use.
 */
class TransactionErrorLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = R.layout.recycler_error_wallet_home
}

class TransactionErrorLayoutB(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = R.layout.recycler_error_wallet_home
}
