/*
 * Declares the wallet module to the component framework. It registers twelve SPI services, names
 * two route interceptors, and lists eight page routes that map URLs under the wallet host to
 * activities. initSpi and destroySpi must stay in step, since each register call is undone by an
 * unregister with the same type and name. Routes refer to interceptors only by name, so the
 * strings in PageInterceptorBean must match keys returned by initInterceptor. The regex, degrade,
 * application and fragment hooks contribute nothing.
 */
package com.xiaojinzi.component.impl

import android.app.Application

import androidx.annotation.Keep

import com.belvivia.moss.wallet.WalletDashboardActivity
import com.belvivia.moss.wallet.WalletServiceActivity
import com.belvivia.moss.wallet.WalletServiceAgreementInterceptor
import com.belvivia.moss.wallet.red_packet.PacketDetailActivity
import com.belvivia.moss.wallet.red_packet.create.CreateRedPacketActivity
import com.belvivia.moss.wallet.settings.auth.UserAgreementActivity
import com.belvivia.moss.wallet.settings.security.SecurityActivity
import com.belvivia.moss.wallet.transaction.TransactionDetailActivity
import com.belvivia.moss.wallet.transfer.TransferActivity
import com.belvivia.moss.wallet.transfer.WalletTransferInterceptor
import com.belvivia.moss.wallet.spi.CreateRedPacketService
import com.belvivia.moss.wallet.spi.DeleteWalletAccountService
import com.belvivia.moss.wallet.spi.Disable2FaService
import com.belvivia.moss.wallet.spi.DisableDailyLimitService
import com.belvivia.moss.wallet.spi.DisablePinCodeService
import com.belvivia.moss.wallet.spi.EditDailyLimitService
import com.belvivia.moss.wallet.spi.ModifyPinCodeService
import com.belvivia.moss.wallet.spi.RedPacketServiceImpl
import com.belvivia.moss.wallet.spi.ResetPinCodeService
import com.belvivia.moss.wallet.spi.SetPinCodeService
import com.belvivia.moss.wallet.spi.TransferService
import com.belvivia.moss.wallet.spi.WithdrawalService
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.anno.support.ModuleApplicationAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.bean.PageInterceptorBean
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.bean.RouterDegradeBean
import com.xiaojinzi.component.impl.interceptor.InterceptorBean
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.SingletonCallable

import wallet.RedPacketService
import verify.SecureActionService

import kotlin.reflect.KClass

@Keep
@ComponentGeneratedAnno
@ModuleApplicationAnno
class WalletModuleGenerated : ModuleImpl() {

    /**
     * Priority 0, the same value the toolkit module returns.
     */
    override fun getPriority(): Int {
        return 0
    }

    /**
     * The name "wallet" matches the host used in every route URL below.
     */
    override fun getModuleName(): String {
        return "wallet"
    }

    /**
     * Eleven of the twelve entries share the SecureActionService type and are told apart only by
     * their name string, so each name must be unique within that type. Every entry passes an
     * anonymous SingletonCallable whose getRaw builds the service, instead of an instance created
     * here.
     */
    override fun initSpi(application: Application) {
        ServiceManager.register(
            SecureActionService::class,
            "delete_wallet_account",
            object : SingletonCallable<DeleteWalletAccountService>() {
                
                // getRaw builds a new DeleteWalletAccountService on each call, and the other
                // eleven callables follow the same pattern for their own classes.
                override fun getRaw(): DeleteWalletAccountService {
                    return DeleteWalletAccountService()
                }
                
            }
        )
        ServiceManager.register(
            SecureActionService::class,
            "reset_pin_code",
            object : SingletonCallable<ResetPinCodeService>() {
                
                override fun getRaw(): ResetPinCodeService {
                    return ResetPinCodeService()
                }
                
            }
        )
        ServiceManager.register(
            SecureActionService::class,
            "disable_daily_limit",
            object : SingletonCallable<DisableDailyLimitService>() {
                
                override fun getRaw(): DisableDailyLimitService {
                    return DisableDailyLimitService()
                }
                
            }
        )
        ServiceManager.register(
            SecureActionService::class,
            "disable_2fa",
            object : SingletonCallable<Disable2FaService>() {
                
                override fun getRaw(): Disable2FaService {
                    return Disable2FaService()
                }
                
            }
        )
        ServiceManager.register(
            SecureActionService::class,
            "withdrawal",
            object : SingletonCallable<WithdrawalService>() {
                
                override fun getRaw(): WithdrawalService {
                    return WithdrawalService()
                }
                
            }
        )
        // This entry is registered under the RedPacketService type instead of SecureActionService,
        // with an empty name. destroySpi removes it using the same pair.
        ServiceManager.register(
            RedPacketService::class,
            "",
            object : SingletonCallable<RedPacketServiceImpl>() {
                
                override fun getRaw(): RedPacketServiceImpl {
                    return RedPacketServiceImpl()
                }
                
            }
        )
        ServiceManager.register(
            SecureActionService::class,
            "set_pin_code",
            object : SingletonCallable<SetPinCodeService>() {
                
                override fun getRaw(): SetPinCodeService {
                    return SetPinCodeService()
                }
                
            }
        )
        ServiceManager.register(
            SecureActionService::class,
            "edit_daily_limit",
            object : SingletonCallable<EditDailyLimitService>() {
                
                override fun getRaw(): EditDailyLimitService {
                    return EditDailyLimitService()
                }
                
            }
        )
        ServiceManager.register(
            SecureActionService::class,
            "transfer",
            object : SingletonCallable<TransferService>() {
                
                override fun getRaw(): TransferService {
                    return TransferService()
                }
                
            }
        )
        ServiceManager.register(
            SecureActionService::class,
            "disable_pin_code",
            object : SingletonCallable<DisablePinCodeService>() {
                
                override fun getRaw(): DisablePinCodeService {
                    return DisablePinCodeService()
                }
                
            }
        )
        ServiceManager.register(
            SecureActionService::class,
            "create_red_packet",
            object : SingletonCallable<CreateRedPacketService>() {
                
                override fun getRaw(): CreateRedPacketService {
                    return CreateRedPacketService()
                }
                
            }
        )
        ServiceManager.register(
            SecureActionService::class,
            "modify_pin_code",
            object : SingletonCallable<ModifyPinCodeService>() {
                
                override fun getRaw(): ModifyPinCodeService {
                    return ModifyPinCodeService()
                }
                
            }
        )
    }

    /**
     * Removes the same twelve type and name pairs that initSpi registers, in the same order. A
     * service added there needs its unregister line added here too.
     */
    override fun destroySpi() {
        ServiceManager.unregister(SecureActionService::class, "delete_wallet_account")
        ServiceManager.unregister(SecureActionService::class, "reset_pin_code")
        ServiceManager.unregister(SecureActionService::class, "disable_daily_limit")
        ServiceManager.unregister(SecureActionService::class, "disable_2fa")
        ServiceManager.unregister(SecureActionService::class, "withdrawal")
        ServiceManager.unregister(RedPacketService::class, "")
        ServiceManager.unregister(SecureActionService::class, "set_pin_code")
        ServiceManager.unregister(SecureActionService::class, "edit_daily_limit")
        ServiceManager.unregister(SecureActionService::class, "transfer")
        ServiceManager.unregister(SecureActionService::class, "disable_pin_code")
        ServiceManager.unregister(SecureActionService::class, "create_red_packet")
        ServiceManager.unregister(SecureActionService::class, "modify_pin_code")
    }

    override fun initGlobalInterceptor(): List<InterceptorBean> {
        return emptyList()
    }

    /**
     * The keys are the names that PageInterceptorBean entries use to reach an interceptor class,
     * so renaming a key means renaming every reference to it. The red_packet, dashboard and
     * transfer routes below all use wallet_service_interceptor.
     */
    override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> {
        return mapOf(
            "wallet_transfer_service" to WalletTransferInterceptor::class,
            "wallet_service_interceptor" to WalletServiceAgreementInterceptor::class
        )
    }

    /**
     * 所有的路由配置都在里面
     */
    override fun initRouterList(): List<RouterBean> {
        val defaultScheme = Component.requiredConfig().defaultScheme
        return buildList<RouterBean> {
            // The wallet root route keeps its trailing slash, giving defaultScheme + "://wallet/".
            // Every other route adds a segment after that slash.
            add(
                RouterBean(
                    "", defaultScheme + "://wallet/",
                    "", emptyList(),
                    WalletServiceActivity::class
                )
            )
            add(
                RouterBean(
                    "", defaultScheme + "://wallet/red_packet_detail",
                    "", emptyList(),
                    PacketDetailActivity::class
                )
            )
            // Creating a red packet goes through wallet_service_interceptor, which is resolved by
            // name through the map from initInterceptor. The red_packet_detail route above has no
            // interceptor.
            add(
                RouterBean(
                    "", defaultScheme + "://wallet/red_packet",
                    "", listOf(
                        PageInterceptorBean(
                            0,
                            "wallet_service_interceptor"
                        )
                    ),
                    CreateRedPacketActivity::class
                )
            )
            add(
                RouterBean(
                    "", defaultScheme + "://wallet/transaction",
                    "", emptyList(),
                    TransactionDetailActivity::class
                )
            )
            // The dashboard uses the same wallet_service_interceptor as the red packet and
            // transfer pages.
            add(
                RouterBean(
                    "", defaultScheme + "://wallet/dashboard",
                    "", listOf(
                        PageInterceptorBean(
                            0,
                            "wallet_service_interceptor"
                        )
                    ),
                    WalletDashboardActivity::class
                )
            )
            // Transfer also goes through wallet_service_interceptor. Routes with an empty
            // interceptor list, such as transaction and security, open without one.
            add(
                RouterBean(
                    "", defaultScheme + "://wallet/transfer",
                    "", listOf(
                        PageInterceptorBean(
                            0,
                            "wallet_service_interceptor"
                        )
                    ),
                    TransferActivity::class
                )
            )
            // The service agreement page has no interceptor, unlike the dashboard, red packet and
            // transfer pages.
            add(
                RouterBean(
                    "", defaultScheme + "://wallet/service_agreement",
                    "", emptyList(),
                    UserAgreementActivity::class
                )
            )
            // Security is the last of the eight routes; new routes go in as further add calls
            // inside this builder.
            add(
                RouterBean(
                    "", defaultScheme + "://wallet/security",
                    "", emptyList(),
                    SecurityActivity::class
                )
            )
        }
    }

    /**
     * 支持正则表达式
     */
    override fun initRegExRouterMap(): Map<String, RouterBean> {
        // There are no regex routes, so this module declares only the exact URLs from
        // initRouterList.
        return emptyMap()
    }

    /**
     * 路由降级
     */
    override fun initRouterDegrade(): List<RouterDegradeBean> {
        // No degrade entries are declared for any wallet route.
        return emptyList()
    }

    /**
     * 只要组件被调用一定得初始化的类
     */
    override fun initApplication(): List<IApplicationLifecycle> {
        // No lifecycle classes are supplied for the wallet module.
        return emptyList()
    }

    /**
     * Both fragment hooks do nothing, so this module contributes no fragments.
     */
    override fun initFragment() {
    }

    override fun destroyFragment() {
    }

}
