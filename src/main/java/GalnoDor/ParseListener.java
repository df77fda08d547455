/*
 * Receives events from a parse walk: paired begin and end calls for sections, items and groups,
 * node and leaf visits, text, names, attributes, and a flush.
 */
package GalnoDor;

interface ParseListener {
    void beginSection(Token token);
    void endSection(Token token);
    void beginItem(Token token);
    void writeText(String text);
    void endItem(Token token);
    void writeName(String name);
    void beginGroup(Token token);
    void endGroup(Token token);
    void flush();
    void visitNode(Token token);
    void visitLeaf(Token token);
    void writeAttribute(Attribute attr, String value);
}
