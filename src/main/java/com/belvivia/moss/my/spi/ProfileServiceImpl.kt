package com.belvivia.moss.my.spi

import com.xiaojinzi.component.anno.ServiceAnno
import profile.ProfileService

/**
 * The my module's [ProfileService].
 */
@ServiceAnno(value = [ProfileService::class])
class ProfileServiceImpl : ProfileService
