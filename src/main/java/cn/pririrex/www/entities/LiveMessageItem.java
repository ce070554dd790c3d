/*
 * Picks a view type for a live message from its type code and content fields, falling back to the
 * parent's type.
 */
package cn.pririrex.www.entities;

public class LiveMessageItem extends LiveMessageInfo{
    @Override
    public int getItemType(){
        ContentEntity c = getC();
        try{
            if(getT() == 1){
                return "gif".equalsIgnoreCase(c.getF()) ? 303 : 301;
            }
            else if(getT() == 2){
                // Two selections give 104 and three give 105; any other count falls through to the
                // parent type.
                if(c.getSelections().size() == 2){
                    return 104;
                }
                else if(c.getSelections().size() == 3){
                    return 105;
                }
            }
            else if(getT() == 0){

                // Type 0 gives 302 when both un and l are set, 102 when only l is set, 103 when h
                // is set without l, and 100 otherwise.
                if(getUn() != null && c.getL() != null){
                    return 302;
                }
                else if(getUn() == null && c.getL() != null){
                    return 102;
                }
                else if(c.getH() !=null ){
                    return 103;
                }
                else{
                    return 100;
                }
            }
        }
        catch(Exception e){
            // A null content on types 0 or 2, or null selections, throws here; the trace is
            // printed and the parent type is used.
            e.printStackTrace();
        }
        return super.getItemType();
    }
}
