/*
 * Collects stateless helpers that mostly forward to one Android, WCDB, Sentry, WebRTC logging or
 * Kotlin reflection call and return its result. The object keeps no state of its own, so the
 * helpers need no call order. closeQuietly branches on the argument's runtime type, and the two
 * interface checks read the reflected class modifiers.
 */
package app.video

import android.content.Intent
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import co.torvavel.webrtc.Logging
import com.drake.brv.BindingAdapter
import com.tencent.wcdb.core.PreparedStatement
import com.tencent.wcdb.orm.Binding
import com.tencent.wcdb.winq.ColumnDef
import com.tencent.wcdb.winq.ColumnType
import com.tencent.wcdb.orm.Field
import io.sentry.ILogger
import io.sentry.ObjectWriter
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

object ReflectionUtils {
    /**
     * Returns the intent's extras as they are, which is null when the intent carries none.
     */
    fun extractBundle(
        intent: Intent,
        rawType: String,
        channel: String,
        entityType: String,
    ): Bundle? {
        return intent.extras
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor, otherwise it throws one of
     * the declared exceptions; an exception from the constructor itself passes through unchanged.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun instantiate(
        statement: PreparedStatement,
        channel: String,
        entityType: Class<*>,
        what: String
    ): Any {
        return entityType.newInstance()
    }

    /**
     * String concatenation renders the Int in decimal and appends the Char itself, e.g. "id", 42,
     * ';' gives "id42;".
     */
    fun concatWithChar(prefix: String, value: Int, suffix: Char): String {
        return prefix + value + suffix
    }

    /**
     * Appends the KClass's string form to the caller's builder, changing it, and returns the whole
     * builder content, so any text already in it stays in front.
     */
    fun appendKotlinClassName(
        factory: ReflectionFactory,
        elementType: Class<*>,
        builder: StringBuilder
    ): String {
        return builder.append(factory.getOrCreateKotlinClass(elementType)).toString()
    }

    /**
     * Wraps owner, name, signature and flags in a property reference and lets the factory turn it
     * into the returned KProperty1.
     */
    fun createProperty1(
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        factory: ReflectionFactory
    ): KProperty1<*, *> {
        return factory.property1(
            PropertyReference1Impl(
                owner,          // 所属类
                name,           // 属性名
                signature,      // 签名
                flags
            )
        )
    }

    /**
     * Builds a single-segment name from simpleName and appends it to parent, e.g. parent a.b with
     * simpleName c gives a.b.c.
     */
    fun childName(
        simpleName: String,
        expressionName: String,
        parent: FqName
    ): FqName {
        val name: Name = Name.identifier(simpleName)
        return parent.child(name)
    }

    /**
     * 自动关闭/释放资源
     * @param closeable 可能需要释放的对象
     */
    @Throws(Exception::class)
    fun closeQuietly(closeable: AutoCloseable?) {
        when {
            // 0. 空对象直接忽略
            closeable == null -> {
            }

            // 1. 标准 AutoCloseable (IO流, SQL连接等)
            closeable is AutoCloseable -> {
                // Any exception thrown by close reaches the caller, since nothing here catches it.
                closeable.close()
            }

            // 2. 线程池关闭
            closeable is ExecutorService -> {
                if (closeable != ForkJoinPool.commonPool()) {
                    var terminated = closeable.isTerminated
                    if (!terminated) {
                        closeable.shutdown()
                        var interrupted = false
                        while (!terminated) {
                            try {
                                // 每次最多等待一天，直到线程池终止
                                terminated = closeable.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (e: InterruptedException) {
                                // 如果等待时被中断，尝试强制关闭
                                if (!interrupted) {
                                    closeable.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            }

            // 3. Android 特有：TypedArray 回收
            closeable is TypedArray -> {
                closeable.recycle()
            }

            // 4. Android 特有：MediaMetadataRetriever 释放
            closeable is MediaMetadataRetriever -> {
                closeable.release()
            }

            // 5. Android 特有：MediaDrm 释放
            closeable is MediaDrm -> {
                closeable.release()
            }

            // 6. 不支持的类型
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * The message is normalizedDomain and uri joined with no separator, e.g. "a.com" and "/x" log
     * "a.com/x" under the tag domain.
     */
    fun logDebug(normalizedDomain: String, uri: String, domain: String) {
        Logging.d(domain, normalizedDomain + uri)
    }

    fun flushCachedEvent(
        cachedEvent: ConcurrentHashMap<String, Any?>,
        id: String,
        logger: ObjectWriter,
        event: String,
        hint: ILogger
    ) {
        // Reads without removing, so the entry stays cached; a missing id yields null, which is
        // still passed to the writer.
        val value = cachedEvent.get(id)

        // The name is written before its value so the writer pairs them as one member.
        logger.name(event)
        logger.value(hint, value)
    }

    fun bindColumn(
        value: Field<*>,
        stmt: ColumnType,
        bindPos: Binding
    ) {
        // Builds a column definition from the field and column type and adds it to the binding.
        bindPos.addColumnDef(ColumnDef(value, stmt))
    }

    fun isInterfaceView(view: RecyclerView,
                        rowType: String, removedType: Class<*>): Boolean {
        // Annotation types also carry the interface modifier, so they return true here as well.
        val flags = removedType.modifiers
        val isInterface = Modifier.isInterface(flags)

        if (isInterface) {
            return true
        }

        return false
    }

    fun isInterfaceBinding(
        viewHolderType: BindingAdapter,
        bindingType: String,
        multiTypeDelegate: RecyclerView,
        typeToken: String,
        delegateType: Class<*>
    ): Boolean {
        // Same check as isInterfaceView: true for interfaces and annotation types, false for
        // classes and enums.
        val flags = delegateType.modifiers
        val isInterface = Modifier.isInterface(flags)

        return isInterface
    }
}
