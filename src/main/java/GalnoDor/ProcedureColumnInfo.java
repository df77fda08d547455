/*
 * Class with no fields or methods; it is used only as a type.
 */
package GalnoDor;

public class ProcedureColumnInfo
{
}
