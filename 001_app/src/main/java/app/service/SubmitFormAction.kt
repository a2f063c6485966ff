/*
 * Forwards the form fields and the four call arguments to submitter.a. Nothing happens when the
 * first or second field is null or submitter is null. The second field is sent as its decimal
 * string, so 42 becomes "42". A null third field is replaced by the first field's value.
 */
package app.service

import app.premium.ui.WidgetStyle2

class SubmitFormAction(
    val submitter: m9.j?,
    val firstField: i0.b0_2<String?>,
    val secondField: i0.b0_2<Int?>,
    val thirdField: i0.b0_2<String?>,
) : (Boolean, WidgetStyle2?, WidgetStyle2?, Int?) -> Unit {
    override fun invoke(
        parameterOne: Boolean,
        parameterTwo: WidgetStyle2?,
        parameterThree: WidgetStyle2?,
        parameterFour: Int?,
    ) {
        if (firstField.value == null) {
            return
        }
        if (secondField.value == null) {
            return
        }
        val submit = submitter
        if (submit != null) {
            val firstValue = firstField.value!!
            val secondText = secondField.value.toString()
            val thirdText = thirdField.value ?: firstField.value!!
            submit.a(
                firstValue,
                secondText,
                thirdText,
                parameterOne,
                parameterTwo,
                parameterThree,
                parameterFour,
            )
        }
    }
}
