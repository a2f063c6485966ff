package app.error

open class SyncException : RuntimeException{
    @JvmField
    val r:Int
    constructor(wh:Int,flag:Byte): super(){
        r=wh  }
    constructor(r:Int): super("r: $r"){
        this.r=19
    }
    constructor(): super("Unsupported sync: protocol response"){
        r=8
    }
    constructor(msg: String,wh:Int): super(msg){
        r=wh
    }
    constructor(msg: String,wh:Int,prim:Boolean): super(msg){
        r=wh
    }
    constructor(error:Throwable,wh:Int): super(error){
        r=wh
    }
    constructor(msg: String,error:Throwable,wh:Int): super(msg,error){
        r=wh
    }
    constructor(prim:Boolean): super(){
        r=15
    }
    constructor(msg: String,prim:Boolean,wh:Int): super(msg){
        r=wh
    }
    /**
     * Errors with r 24, made by indexError and excerptError, return without capturing a stack
     * trace.
     */
    override fun fillInStackTrace(): Throwable {
        return when(r){
            24->{
                synchronized(this){
                }
                 this
            }
            else->super.fillInStackTrace()
        }
    }
    companion object {
        @JvmStatic
        fun indexError(position: Int,msg: String,json:String):SyncException{
            // The excerpt is the single character at position.
            val prettyPrint=formatExcerpt(msg,position, position + 1,json)
            return SyncException(prettyPrint,24,false)
        }
        @JvmStatic
        fun excerptError(message:String,startPosition:Int,endPosition:Int ,json:String):SyncException{
            val prettyPrint= formatExcerpt(message,startPosition,endPosition,json)
            return SyncException(prettyPrint,24,false)
        }
        @JvmStatic
        fun formatExcerpt(message: String,startPosition:Int,endPosition:Int ,json:String):String{
            val excerptStartIndex: Int = startPosition
            var excerptEndIndex: Int = endPosition
            if (endPosition < 0) excerptEndIndex = json.length // a negative end means up to the end of the text
            val msg = StringBuilder(message)
            msg.append(": ")
            // Past index 8 the text before the excerpt is shortened
            if (excerptStartIndex > 8) {
                // only display the 5 characters that precede the excerpt
                msg.append("...").append(json, excerptStartIndex - 5, excerptStartIndex)
            } else {
                // only display the characters that precede the "fixed length" excerpt
                msg.append(json, 0, excerptStartIndex)
            }
            // Append the JSON excerpt
            msg.append('[').append(json.substring(excerptStartIndex, excerptEndIndex)).append(']')
            // More than 8 trailing characters are shortened to the 5 that follow the excerpt
            if (json.length - excerptEndIndex > 8) {
                // Needs at least 9 characters after the excerpt, so the 5 taken always exist.
                msg.append(json, excerptEndIndex, excerptEndIndex + 5).append("...")
            } else {
                msg.append(json,excerptEndIndex,json.length)
            }
            return msg.toString()
        }
    }
}
