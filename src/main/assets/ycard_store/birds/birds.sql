[{"card_id": "duck", "card_name": "鸭子", "card_name_en": "Duck"}, {"card_id": "chicken", "card_name": "小鸡", "card_name_en": "Chick"}]
