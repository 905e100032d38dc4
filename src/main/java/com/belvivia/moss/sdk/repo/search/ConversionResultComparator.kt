package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.dto.SearchConversionResultDto

// 定义比较器类，用于比较两个 SearchConversionResultDto 对象
class ConversionResultComparator<T>(private val orderById: Map<String, T>) : Comparator<SearchConversionResultDto> {
    // 重写 compare 方法，比较两个参数对象
    override fun compare(first: SearchConversionResultDto, second: SearchConversionResultDto): Int {
        // 按两个对象的 id 在 orderById 键集合中的位置进行比较
        return compareValues(
            orderById.keys.indexOf(first.id),
            orderById.keys.indexOf(second.id),
        )
    }
}
