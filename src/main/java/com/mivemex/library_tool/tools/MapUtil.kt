package com.mivemex.library_tool.tools

import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Builds request parameter maps from maps and beans. Bean fields become keys by their field name;
 * values are read through the getter when there is one, and fields marked
 * FieldName(Ignore = true) are left out.
 */
object MapUtil {

    @Target(AnnotationTarget.FIELD)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FieldName(val Ignore: Boolean = false)

    /**
     * Copy of the map without the null values.
     */
    @JvmStatic
    fun excludeNull(map: Map<String, Any?>): MutableMap<String, Any> {
        val result = LinkedHashMap<String, Any>()
        for ((key, value) in map) {
            if (value != null) {
                result[key] = value
            }
        }
        return result
    }

    /**
     * Every field as a string; a null value becomes "".
     */
    @JvmStatic
    fun bean2Map(bean: Any): MutableMap<String, String> {
        val result = LinkedHashMap<String, String>()
        for ((key, value) in readFields(bean)) {
            result[key] = value?.toString() ?: ""
        }
        return result
    }

    /**
     * The non-null fields, with their values as they are.
     */
    @JvmStatic
    fun bean2MapExcludeNull(bean: Any): MutableMap<String, Any> {
        return excludeNull(readFields(bean))
    }

    private fun readFields(bean: Any): Map<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        var clazz: Class<*>? = bean.javaClass
        while (clazz != null && clazz != Any::class.java) {
            for (field in clazz.declaredFields) {
                val modifiers = field.modifiers
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic) {
                    continue
                }
                if (field.getAnnotation(FieldName::class.java)?.Ignore == true) {
                    continue
                }
                if (!result.containsKey(field.name)) {
                    result[field.name] = readValue(bean, field)
                }
            }
            clazz = clazz.superclass
        }
        return result
    }

    private fun readValue(bean: Any, field: Field): Any? {
        val name = field.name
        val getterNames = mutableListOf("get" + name.substring(0, 1).uppercase() + name.substring(1))
        if (name.length > 2 && name.startsWith("is") && name[2].isUpperCase()) {
            getterNames.add(0, name)
        }
        for (getterName in getterNames) {
            try {
                val method = bean.javaClass.getMethod(getterName)
                return method.invoke(bean)
            } catch (e: NoSuchMethodException) {
            }
        }
        field.isAccessible = true
        return field.get(bean)
    }
}
