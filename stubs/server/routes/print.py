"""Stand-in for the server's label-printing lookup.

    goods/getAndroidPrintInfo  token, code (a barcode or a goods code)
        -> data = {"list": [{"id", "uuid", "code", "name", "brand", "barcode", "rtlprc", "price", "minMunit",
                             "munit", "qpc", "qpcstr"}]}, the goods (data.json "goods") whose barcode (inputCode)
           or code is code: rtlprc is the retail price (singlePrice), price the purchase price, qpc the shelf
           life in days (saleDays), qpcstr the pack size; code 0 "未找到该商品" when none.
"""
from server import ApiError, require_user, route


@route('goods', 'getAndroidPrintInfo')
def print_info(params, state):
    require_user(params, state)
    code = params.get('code', '').strip()
    found = [g for g in state.get('goods', []) if code and code in (g.get('inputCode'), g.get('code'))]
    if not found:
        raise ApiError('未找到该商品')
    return 1, 'ok', {'list': [{
        'id': g['id'], 'uuid': g.get('uuid', ''), 'code': g['code'], 'name': g['name'],
        'brand': g.get('brand_name', ''), 'barcode': g.get('inputCode', ''), 'rtlprc': g.get('singlePrice', ''),
        'price': g.get('price', ''), 'minMunit': g.get('minMunit', ''), 'munit': g.get('munit', ''),
        'qpc': g.get('saleDays', ''), 'qpcstr': g.get('qpcStr', '')} for g in found]}
